// Stand-in for the HMS SDK, written from this project's calls.
package com.huawei.agconnect;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads the app's AppGallery Connect options from its {@code agconnect-services.json} asset. */
public class AGConnectOptionsBuilder {

    /** Name of the asset the options are read from. */
    static final String ASSET = "agconnect-services.json";

    /** Reads the asset now; a missing or malformed asset gives options with no values. */
    public AGConnectOptions build(Context context) {
        try (InputStream in = context.getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new AGConnectOptions(new JSONObject(out.toString(StandardCharsets.UTF_8.name())));
        } catch (IOException | JSONException e) {
            return new AGConnectOptions(new JSONObject());
        }
    }
}
