/*
 * Sends HTTP requests to the game server at the host and port read from the API_HOST and API_PORT
 * meta-data, and turns each reply into a BaseResponse whose result holds an ErrorCode. request
 * builds either GET paths from map values or gzip-compressed JSON POST bodies, and uploadFile
 * sends a file. Both check connectivity first, create their own client for each call and shut it
 * down afterwards. parseResponse decodes and parses 200 replies, and for chosen failures it
 * notifies listeners through APP.sendStatusBroadcast.
 */
package com.velvitix.miniTown.app;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.data.JsonExcluder;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.GameDataCodec;

import java.io.File;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

final public class ApiClient {
    private APP app;
    
private final String host;

private final int port;
    
    /**
     * host is null when API_HOST is absent or the lookup fails; port is 0 when API_PORT is absent
     * and -1 when the lookup fails.
     */
    public ApiClient(APP app) {
        this.app = app;
        this.host = app.getMetaString("API_HOST");
        this.port = app.getMetaInt("API_PORT");
    }
    
    /**
     * status starts as UNKNOWN_ERROR and stays that way when decoding or parsing throws; in that
     * case the empty BaseResponse created here is returned if fromJson never completed.
     */
    private BaseResponse parseResponse(HttpResponse httpResponse) {
        BaseResponse result = new BaseResponse();
        ErrorCode status = ErrorCode.UNKNOWN_ERROR;
        
        // A 401 and any other non-200 code are broadcast at once, and the body is not read.
        if (httpResponse.getStatusLine().getStatusCode() == 401) {
        	status = ErrorCode.UNAUTHORIZED;
            app.sendStatusBroadcast(status);
        } else if (httpResponse.getStatusLine().getStatusCode() != 200) {
        	status = ErrorCode.FAILED;
            app.sendStatusBroadcast(status);
        } else {
            try {
                // move the responseSteam into a String
                String json = GameDataCodec.gunzipToString(httpResponse.getEntity().getContent());
                GsonBuilder gsonb = new GsonBuilder();
                // JsonElement fields are deserialized by RawJsonDeserializer, which receives this
                // client.
                gsonb.registerTypeAdapter(JsonElement.class, new RawJsonDeserializer(this));
                Gson gson = gsonb.create();
                result = gson.fromJson(json, BaseResponse.class);
                
                if(result.code != ErrorCode.SUCCESS.code)
                {
                	status = ErrorCode.fromCode(result.code);
         	        // Only the listed codes are broadcast; any other non-success code is returned
         	        // in the result without notifying listeners.
         	        switch (status) {
         	        case VERSION_NOT_SUPPORTED:
         	        case SERVICE_UNAVAILABLE:
         	        case MISSING_PARAM:
         	        case UNAUTHORIZED:
         	        case INVALID_TOKEN:
         	        case INVALID_OPERATION:
         	        case EMAIL_DEVICE_NOT_BOUND:
         	        case INVALID_DEVICE:
 	                app.sendStatusBroadcast(status);
          break;
         	        }
                }
             else
                {
            	status = ErrorCode.SUCCESS;
                }

            } catch (Exception e) {
                CommonUtils.handleError(e, app);
            }
        }

        // Every path through the method sets the final status here, so callers read the outcome
        // from the result rather than from HTTP codes.
        result.setResult(status);
        return result;
    }
    
    
    
    public final BaseResponse uploadFile(ApiEndpoint endpoint, File file, String token) {

        {
        	StringBuilder sb = new StringBuilder();
        	
        	String path = sb.toString();
            if(path.endsWith("/"))
            	path = "/" + path.substring(0, path.length() - 1);
            
            // The request line uses endpoint.method and endpoint.path, since the suffix built
            // above is empty.
            HttpRequest request = new BasicHttpEntityEnclosingRequest(endpoint.method, endpoint.path + path);
        	HttpResponse response = null;
            BaseResponse result = new BaseResponse();
            
            // The connectivity check runs before any client is created; NETWORK_UNAVAILABLE is
            // both returned and broadcast.
            if (!app.isNetworkConnected()) {
		    	result.setResult(ErrorCode.NETWORK_UNAVAILABLE);
		        app.sendStatusBroadcast(ErrorCode.NETWORK_UNAVAILABLE);
                return result;
            }
            
        	HttpClient httpClient = new DefaultHttpClient();
        	HttpHost httpHost= new HttpHost(host, port);
            
            // If building the entity throws, the request is sent without a body.
            try {
            	FileEntity fileEntity = new FileEntity(file, "image/png");
				((BasicHttpEntityEnclosingRequest) request).setEntity(fileEntity);
			} catch (Exception ex) {
				CommonUtils.handleError(ex, null);
			}
            request.setHeader("Accept", "application/json; charset=UTF-8");
			request.setHeader("Content-Type", "application/json; charset=UTF-8");
            if (token != null)
            	request.setHeader("AuthorizationToken", token);
            
            // A connect timeout gives TIMEOUT with no broadcast, while other failures become
            // COMMUNICATION_ERROR and are broadcast. The finally block shuts down this call's
            // client in every case, including after a successful parse.
            try {
            	response = httpClient.execute(httpHost, request);
                return parseResponse(response);
            }  catch (ConnectTimeoutException ex) {
                CommonUtils.handleError(ex, null);
                result.setResult(ErrorCode.TIMEOUT);
            } catch (Exception ex) {
                CommonUtils.handleError(ex, null);
                result.setResult(ErrorCode.COMMUNICATION_ERROR);
    	        app.sendStatusBroadcast(ErrorCode.COMMUNICATION_ERROR);
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            return result;
        }
 }

    
    public final BaseResponse request(ApiEndpoint endpoint, LinkedHashMap<String, Object> data, String token) {

        {
        	
        	BasicHttpParams httpParams = new BasicHttpParams();
        	// Connect and read timeouts are both 60 000 ms; an expired connect surfaces as
        	// ConnectTimeoutException and becomes TIMEOUT.
        	HttpConnectionParams.setConnectionTimeout(httpParams, 60*1000);
        	HttpConnectionParams.setSoTimeout(httpParams, 60*1000);
            HttpClient httpClient = new DefaultHttpClient(httpParams);
        	HttpHost httpHost= new HttpHost(host, port);
        	HttpResponse response = null;
            HttpRequest request = null;            
            
            BaseResponse result = new BaseResponse();
            
            if (!app.isNetworkConnected()) {
		    	result.setResult(ErrorCode.NETWORK_UNAVAILABLE);
		        app.sendStatusBroadcast(ErrorCode.NETWORK_UNAVAILABLE);
                return result;
            }
            
            // The method name is compared ignoring case; any method other than GET is sent as a
            // POST.
            if (endpoint.method.compareToIgnoreCase("get") == 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(endpoint.path).append("/");
                if (data != null && data.size() > 0)
                    try {
                        // Only the values are used, in insertion order, each URL-encoded as one
                        // path segment. For example, path "/user" with {id=5, name="a b"} becomes
                        // "/user/5/a+b". A null value throws inside the loop, which is caught and
                        // logged, and the later values are left out.
                        for (Map.Entry<String, Object> entry : data.entrySet()) {
                            sb.append(URLEncoder.encode(entry.getValue().toString(), "utf-8")).append("/");
                        }
                    } catch (Exception ex) {
                        CommonUtils.handleError(ex, app);
                    }
                String path = sb.toString();
                // Strips the trailing slash, so null or empty data leaves just endpoint.path.
                if(path.endsWith("/"))
                	path = path.substring(0, path.length() - 1);
                request = new HttpGet(path);
                
                Log.i("Get Url", request.getRequestLine().getUri()); 
            } else {
                request = new HttpPost(endpoint.path);
                Log.i("Post Url", request.getRequestLine().getUri());
                request.setHeader("Content-Type", "application/json; charset=UTF-8");
                
                try {
                    // serializeNulls keeps null map values as JSON nulls, and JsonExcluder filters
                    // fields. The JSON is then compressed with GameDataCodec.gzipToBytes; if any
                    // of this throws, the POST goes out without a body.
                    Gson gson = new GsonBuilder().setExclusionStrategies(new JsonExcluder()).serializeNulls().create();
                    String json= gson.toJson(data);
                    ByteArrayEntity stringEntity=new ByteArrayEntity(GameDataCodec.gzipToBytes(json));
                    ((HttpPost) request).setEntity(stringEntity);

                } catch (Exception ex) {
                   CommonUtils.handleError(ex, app);
                }
            }
            request.setHeader("Accept", "application/json; charset=UTF-8");
            
            if (token != null)
            	request.setHeader("AuthorizationToken", token);
            // Unlike uploadFile, neither failure below is broadcast, so here only the offline
            // check and parseResponse notify listeners.
            try {
            	httpClient.getConnectionManager().closeExpiredConnections();
            	response = httpClient.execute(httpHost, request);
                return parseResponse(response);
            }  catch (ConnectTimeoutException ex) {
                CommonUtils.handleError(ex, null);
                result.setResult(ErrorCode.TIMEOUT);
            } catch (Exception ex) {
                CommonUtils.handleError(ex, null);
                result.setResult(ErrorCode.COMMUNICATION_ERROR);
            } finally {
                httpClient.getConnectionManager().shutdown();
            }


            

            return result;
        }
 }
    
}
