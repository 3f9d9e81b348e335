package com.briroza.jkhbkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.briroza.jkhbkj.core.api.ApiClient;
import com.briroza.jkhbkj.core.bean.ActiveBean;
import com.briroza.jkhbkj.core.data.ActiveUploader;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.stub.api.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivationCallbackTest {

    @Test
    public void theActivationRecordIsStoredThroughTheUploader() throws Exception {
        ApiServer server = new ApiServer();
        System.setProperty("api.server", "http://127.0.0.1:" + server.start(0));
        Application app = RuntimeEnvironment.getApplication();
        ActiveUploader uploader = new ActiveUploader();
        assertNull(uploader.getResult());
        ApiClient.requestActivation(new ActivationCallback(app, uploader));
        for (int i = 0; i < 500 && uploader.getResult() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ActiveBean active = uploader.getResult();
        assertEquals(AppUtils.getUniqueId(app), active.getImei());
        assertEquals(32, active.getToken().length());
        server.stop();
        System.clearProperty("api.server");
    }
}
