package com.briroza.jkhbkj;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.core.bean.ActiveBean;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;
import com.briroza.jkhbkj.core.data.ActiveUploader;

/**
 * The answer to MainActivity's activation request: the device's activation record (ActiveBean),
 * stored through the uploader, so later launches find a result and do not ask again. A failure
 * stores nothing, and the next launch asks again.
 */
public class ActivationCallback extends ResponseCallback {

    private final ActiveUploader uploader;

    /** The activity is the caller; the record needs only the uploader. */
    public ActivationCallback(Context activity, ActiveUploader uploader) {
        // The activity is not kept; only the uploader is.
        this.uploader = uploader;
    }

    @Override
    public void onDataSuccess(String data) {
        // The data string is parsed as a single ActiveBean. This is the only place the record gets
        // stored.
        uploader.save(JSON.parseObject(data, ActiveBean.class));
    }
}
