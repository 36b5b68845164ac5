/*
 * Captures the generic type List of SolrQAEntity for Gson, which a plain class literal cannot
 * express; QaResponse uses it when parsing.
 */
package com.landanex.shop.ui.homepage.goodsdetial;

import com.google.gson.reflect.TypeToken;
import com.landanex.shop.bean.goodsdetial.SolrQAEntity;

import java.util.List;

class QaListType extends TypeToken<List<SolrQAEntity>> {

    final QaResponse response;

    QaListType(QaResponse qaresponse) {
        response = qaresponse;
    }
}
