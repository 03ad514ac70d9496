/*
 * Sends one payment as a SOAP DoPaymentViaAPI call. Callers set params, secureHash and callback,
 * then run a PaymentTask. Its doInBackground builds the envelope from the map values and posts it
 * over HttpURLConnection off the main thread. It returns the response text, or an error constant
 * when there is no network. onPostExecute then passes that text to callback.
 */
package com.alrino.blinklibrary.api;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class PaymentRequest {

    /**
     * Read by key, for example pp_Amount or pp_TxnRefNo, inside the task; keys that are absent
     * yield null for that element.
     */
    public Map<String, String> params;
    public String secureHash;
    public PaymentCallback callback;

    /**
     * Declares no methods; the only use of the callback is the cast to BlinkApi.ResultListener in
     * onPostExecute.
     */
    public interface PaymentCallback {
    }


    /**
     * Writes each byte as two lowercase hex digits, high nibble first, so the output is twice the
     * input length. Example: byte -1 masks to 255 and gives "ff"; 0x0A gives "0a".
     */
    public static String toHex(byte[] bytes) {
        char[] hexArray = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Encodes markup characters such as < and & so that a value cannot change the envelope's
     * structure; null stays null.
     */
    private static String escapeXml(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    public class PaymentTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params1) {
            // Stays at this initial value if any step below throws.
            String res = "";

            // Fields follow a fixed template order. Sub-merchant, bank, product and ppmpf_2 to
            // ppmpf_5 are always sent empty. The ppmpf_1 value and the closing tail are passed to
            // SoapXmlEncoder.concat alongside the builder.
            String xmlStr2 = SoapXmlEncoder.concat(StringBuilderKt.createBuilder("<?xml version='1.0' encoding='utf-8'?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\"><soapenv:Header /><soapenv:Body><tem:DoPaymentViaAPI><tem:pp_Version>")
                    .append(escapeXml(params.get("pp_Version"))).append("</tem:pp_Version><tem:pp_TxnType>")
                    .append(escapeXml(params.get("pp_TxnType"))).append("</tem:pp_TxnType><tem:pp_Language>")
                    .append(escapeXml(params.get("pp_Language"))).append("</tem:pp_Language><tem:pp_MerchantID>")
                    .append(escapeXml(params.get("pp_MerchantID"))).append("</tem:pp_MerchantID><tem:pp_SubMerchantID></tem:pp_SubMerchantID><tem:pp_Password>")
                    .append(escapeXml(params.get("pp_Password"))).append("</tem:pp_Password><tem:pp_BankID></tem:pp_BankID><tem:pp_ProductID></tem:pp_ProductID><tem:pp_TxnRefNo>")
                    .append(escapeXml(params.get("pp_TxnRefNo"))).append("</tem:pp_TxnRefNo><tem:pp_Amount>")
                    .append(escapeXml(params.get("pp_Amount"))).append("</tem:pp_Amount><tem:pp_TxnCurrency>")
                    .append(escapeXml(params.get("pp_TxnCurrency"))).append("</tem:pp_TxnCurrency><tem:pp_TxnDateTime>")
                    .append(escapeXml(params.get("pp_TxnDateTime"))).append("</tem:pp_TxnDateTime><tem:pp_BillReference>")
                    .append(escapeXml(params.get("pp_BillReference"))).append("</tem:pp_BillReference><tem:pp_Description>")
                    .append(escapeXml(params.get("pp_Description"))).append("</tem:pp_Description><tem:pp_TxnExpiryDateTime>")
                    .append(escapeXml(params.get("pp_TxnExpiryDateTime"))).append("</tem:pp_TxnExpiryDateTime><tem:pp_ReturnURL>")
                    .append(escapeXml(params.get("pp_ReturnURL"))).append("</tem:pp_ReturnURL><tem:pp_SecureHash>")
                    .append(escapeXml(secureHash))
                    .append("</tem:pp_SecureHash><tem:ppmpf_1>"),
                    escapeXml(params.get("ppmpf_1")),
                    "</tem:ppmpf_1><tem:ppmpf_2></tem:ppmpf_2><tem:ppmpf_3></tem:ppmpf_3><tem:ppmpf_4></tem:ppmpf_4><tem:ppmpf_5></tem:ppmpf_5></tem:DoPaymentViaAPI></soapenv:Body></soapenv:Envelope>");

            HttpURLConnection conn = null;
            try {
                // Returns before any connection is opened; the finally block then sees conn as
                // null.
                if (!Utility.isInternetAvailable()) {
                    return Constant.NETWORK_ERROR;
                }

                // An endpoint set in the string resource takes priority; the hard-coded endpoint
                // is used only when that resource is empty.
                if (!TextUtils.isEmpty(Global.CONTEXT.getString(R.string.jazz_cash_soap_url))) {
                    conn = (HttpURLConnection) new URL(Global.CONTEXT.getString(R.string.jazz_cash_soap_url)).openConnection();
                } else {
                    URL obj = new URL("https://payments.jazzcash.com.pk/PayAxisExternalStatusService/StatusService_v11.svc?wsdl");
                    conn = (HttpURLConnection) obj.openConnection();
                }
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
                // The length is counted on the same UTF-8 bytes that are written below.
                byte[] body = xmlStr2.getBytes("UTF-8");
                conn.setRequestProperty("Content-Length", "" + Integer.toString(body.length));
                conn.setRequestProperty("SOAPAction", "http://tempuri.org/IStatusService_v11/DoPaymentViaAPI");
                // 180000 ms is three minutes, for connecting and for reading alike.
                conn.setConnectTimeout(180000);
                conn.setReadTimeout(180000);
                // Needed before getOutputStream so the connection can send the POST body.
                conn.setDoOutput(true);

                // Send request
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.write(body);
                wr.flush();
                wr.close();

                // Get Response
                InputStream is = null;
                // Non-200 replies are read from the error stream, so an error body is returned as
                // the result just like a success body. If that stream is null, the reader throws
                // and res keeps its initial value.
                if (conn.getResponseCode() == 200) {
                    is = conn.getInputStream();
                } else {
                    is = conn.getErrorStream();
                }
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                StringBuffer response = new StringBuffer();
                // readLine drops line terminators, so each line is re-joined with '\r' and the
                // result ends with '\r'.
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                    response.append('\r');
                }
                rd.close();
                res = response.toString();

            } catch (Exception e) {
                // Failures are only printed; the caller gets whatever res held at that point.
                e.printStackTrace();
            } finally {
                // Runs on success and on failure once a connection exists, releasing it in both
                // cases.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return res;
        }

        /**
         * AsyncTask calls this on the main thread with the value returned by doInBackground.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            String data = result;
            // The callback is cast to BlinkApi.ResultListener and called with status 35; any other
            // PaymentCallback implementation would throw ClassCastException here.
            if (callback != null) {
                ((BlinkApi.ResultListener) callback).onResult(35, data);
            }
        }
    }

}
