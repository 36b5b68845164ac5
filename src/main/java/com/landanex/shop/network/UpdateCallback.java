/*
 * Hooks that AppUpdater calls as a check proceeds: a failed check, either dialog being shown, the
 * user's optional choice, and leaving from the forced dialog.
 */
package com.landanex.shop.network;

import android.content.Context;

public interface UpdateCallback {
    public void onExit();

    public void onCheckFailed(Context context);

    public void onOptionalUpdate(Context context, boolean opt);

    public void onOptionalUpdateShown(Context context);

    public void onForceUpdateShown(Context context);
}
