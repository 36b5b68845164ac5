// Stand-in for the Easemob chat SDK's MessageBody (com.easemob.chat), which no registry serves: the
// content of a chat message.
package com.easemob.chat;

public abstract class MessageBody {
}
