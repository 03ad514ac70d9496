/*
 * Starts a payment transaction by storing the order and payer values, then running a background
 * task that builds a SOAP envelope, posts it over HTTP and reads the reply as one string. The task
 * reads the outer instance's fields, so they must be set before execute, which startTransaction
 * does. On the main thread the reply, an empty string on failure or a network-error constant, goes
 * to the listener under request code 37. The listener must be assigned before the task finishes or
 * the reply is dropped.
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
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class EasyPaisaTransactionRequest {
    /**
     * Declares no methods; onPostExecute casts the listener to CartFragment, so any other
     * implementation throws ClassCastException.
     */
    public interface TransactionListener
    {

    }
    public    TransactionListener listener;
    /**
     * Defaults to empty strings; msisdn must not be null because replace is called on it outside
     * the try block.
     */
    public String mobileAccountNo="";
    public String    orderId="";
    public  String transactionAmount = "";
    public  String msisdn="";
    public String emailAddress = "";
    /**
     * Each call starts a new task that reads these fields when it builds the envelope.
     */
    public void startTransaction(String mobileAccountNo, String orderId, String  transactionAmount,String  msisdn,String emailAddress )
    {
        this.mobileAccountNo=mobileAccountNo;
        this.orderId=orderId;
        this.transactionAmount=transactionAmount;
        this.msisdn=msisdn;
        this.emailAddress=emailAddress;

       new TransactionTask().execute();

    }

    // escapes a value for use as XML element text
    private static String escapeXml(String value)
    {
        // String.valueOf turns null into the text "null"; htmlEncode escapes markup characters, so
        // "A&B" becomes "A&amp;B".
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    public class TransactionTask extends AsyncTask
    {
        @Override
        public Object doInBackground(Object[] objects) {
            // Stays empty if the request fails with an exception.
            String result="";
            HttpURLConnection conn=null;
            // Credentials and store id come from string resources without escaping;
            // caller-supplied values go through escapeXml. Every "+92" in msisdn becomes "0", so
            // "+923001234567" is sent as "03001234567".
            String xml = "<?xml version='1.0' encoding='utf-8'?>" +
                    "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                    "xmlns:dto=\"http://dto.transaction.partner.pg.systems.com/\" " +
                    "xmlns:dto1=\"http://dto.common.pg.systems.com/\">" +
                    "<soapenv:Header />" +
                    "<soapenv:Body>" +
                    "<dto:initiateTransactionRequestType>" +
                    "<dto1:username>"+Global.CONTEXT.getString(R.string.easy_paisa_username)+"</dto1:username>" +
                    "<dto1:password>"+Global.CONTEXT.getString(R.string.easy_paisa_password)+"</dto1:password>" +
                    "<channel>Internet</channel>" +
                    "<orderId>"+escapeXml(orderId)+"</orderId>" +
                    "<storeId>"+Global.CONTEXT.getString(R.string.easy_paisa_store_id)+"</storeId>" +
                    "<transactionAmount>"+escapeXml(transactionAmount)+"</transactionAmount>" +
                    "<transactionType>MA</transactionType>" +
                    "<msisdn>"+escapeXml(msisdn.replace("+92","0"))+"</msisdn>" +
                    "<mobileAccountNo>"+escapeXml(mobileAccountNo)+"</mobileAccountNo>" +
                    "<emailAddress>"+escapeXml(emailAddress)+"</emailAddress>" +
                    "</dto:initiateTransactionRequestType>" +
                    "</soapenv:Body>" +
                    "</soapenv:Envelope>";

            try {
                // Null managers mean the platform default key and trust managers; the resulting
                // factory becomes the process-wide default for HttpsURLConnection. Setup failures
                // are only printed, and the request still proceeds.
                SSLContext sslcontext = SSLContext.getInstance("TLS");
                sslcontext.init(null,
                        null,
                        new java.security.SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());



            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }


            try {
                // Without a network the task returns the error constant instead of an empty
                // string.
                if (!Utility.isInternetAvailable())
                    return Constant.NETWORK_ERROR;

                //Connect
                if (!TextUtils.isEmpty(Global.CONTEXT.getString(R.string.easy_paisa_soap_url))) {
                    conn = (HttpURLConnection) ((new URL(Global.CONTEXT.getString(R.string.easy_paisa_soap_url)).openConnection()));
                } else {
                    conn = (HttpURLConnection) ((new URL("https://easypay.easypaisa.com.pk/easypay-service/PartnerBusinessService").openConnection()));
                }
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
                // The length is counted on the same UTF-8 bytes that are written below.
                byte[] body = xml.getBytes("UTF-8");
                conn.setRequestProperty("Content-Length", "" + Integer.toString(body.length));
                conn.setUseCaches(false);
                conn.setDoInput(true);
                // Output must be enabled before getOutputStream is called.
                conn.setDoOutput(true);

                //180 seconds
                conn.setConnectTimeout(180000);

                //180 seconds
                conn.setReadTimeout(180000);

                //Send request
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());

                wr.write(body);
                wr.flush();
                wr.close();

                //Get Response
                InputStream is = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                StringBuffer response = new StringBuffer();

                String line;
                // readLine drops line breaks, and each line is followed by '\r', so "a\nb" becomes
                // "a\rb\r".
                while((line = rd.readLine()) != null) {
                    response.append(line);
                    response.append('\r');
                }
                rd.close();

                result= response.toString();



            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Runs on every path; conn is still null after the early network-error return.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(Object o) {
            String result = (String)o;
            super.onPostExecute(result);

            // Runs on the main thread.
            if(listener!=null)
            {
                // 37: EasyPaisa transaction initiate request
                ((CartFragment) listener).onResult(37, result);
            }
        }
    }


}
