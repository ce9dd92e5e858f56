/*
 * Turns a raw response body into a typed value: it reads the whole body as text, passes it through
 * AESpkcs7paddingUtil.decrypt with the util's OnlyKey, and parses the plaintext with the Gson
 * TypeAdapter given at construction. The finally block closes the body whether decryption or
 * parsing succeeds or throws.
 */
package com.dormeria.daydayvideo.net;

import android.util.Log;

import com.google.gson.TypeAdapter;
import com.dormeria.daydayvideo.utils.AESpkcs7paddingUtil;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class CustomResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    CustomResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String response = value.string();
            Log.d("TAG","================"+response);
            // Local to this call: calls of one endpoint share this converter.
            String mResult;
            try
            {
                mResult = AESpkcs7paddingUtil.decrypt(response,AESpkcs7paddingUtil.OnlyKey);

                Log.i("cyh","mResult = " + mResult);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Wrapping the failure as an IOException lets Retrofit report it as a failed call
                // instead of an unchecked crash.
                throw new IOException("answer does not decrypt", e);
            }

            T result = adapter.fromJson(mResult);
            Log.i("cyh","adapter.fromJson = " + result);
            return result;
        } finally {
            value.close();
        }
    }


}
