package com.seldato.task.peilianteacher.network;

import com.google.gson.JsonObject;

/**
 * Exactly one argument is non-null: errMsg on failure, result on success.
 */
public interface JsonCallBack {
    void onCompleted( String errMsg,JsonObject result);
}
