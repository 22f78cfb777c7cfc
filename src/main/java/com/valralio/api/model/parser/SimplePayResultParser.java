/*
 * Reads a simple-pay JSON response: the whole stream is read into one string, kept as resultData,
 * and then parsed with org.json. resultCode is required, while resultMsg, mctSpareParam and
 * orderId are copied only when present and not JSON null.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.skplanet.model.bean.store.SimplePayResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class SimplePayResultParser extends StoreApiInputStreamParser {

    @Override
    public SimplePayResult parse(InputStream instream) throws MalformedResponseException, ServerError, CommonBusinessLogicError {
        SimplePayResult simplePayResult = new SimplePayResult();
        String response = "";
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
            String s;
            // readLine strips line breaks, so lines are joined with nothing between them; JSON
            // does not depend on whitespace between tokens, so the parse is unaffected.
            while ( (s = reader.readLine()) != null ) {
                response += s;
            }
            instream.close();

            simplePayResult.resultData = response;

            JSONObject jObj = new JSONObject(response);

            // getInt throws JSONException when resultCode is missing or not numeric, which becomes
            // MalformedResponseException.
            simplePayResult.resultCode = jObj.getInt("resultCode");


            if(!jObj.isNull("resultMsg")){
                // When present, resultMsg replaces the raw response body in resultData.
                simplePayResult.resultData = jObj.getString("resultMsg");
            }

            if(!jObj.isNull("mctSpareParam")){
                simplePayResult.mctParam = jObj.getString("mctSpareParam");
            }

            if(!jObj.isNull("orderId")){
                simplePayResult.orderId = jObj.getString("orderId");
            }


        } catch (IOException | JSONException e) {
            throw new MalformedResponseException(e.getMessage());
        }

        return simplePayResult;
    }

}
