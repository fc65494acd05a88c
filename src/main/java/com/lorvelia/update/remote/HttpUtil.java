/*
 * Sends form-style POST requests over HttpURLConnection and returns the response body as one
 * string. post writes buildQuery's output as the request body, checks the status code, and then
 * reads the reply line by line.
 */
package com.lorvelia.update.remote;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtil {

	/**
	 * Returns the body on status 200, the empty string on any other status, and null if opening,
	 * writing or reading throws.
	 */
	public static String post(String url,Map<String,String> param){
		PrintWriter out = null;
		BufferedReader in = null;
		String result = "";
		try {
			URL realUrl = new URL(url);
			// 打开和URL之间的连接
			HttpURLConnection conn = (HttpURLConnection)realUrl.openConnection();
			conn.setConnectTimeout(15*1000);
			// Connecting may take 15 seconds and each read may wait 120 seconds before a timeout
			// exception leads to a null result.
			conn.setReadTimeout(120*1000);
			// 发送POST请求必须设置如下两行
			conn.setDoOutput(true);
			conn.setDoInput(true);
			// 获取URLConnection对象对应的输出流
			out = new PrintWriter(conn.getOutputStream());
			// 发送请求参数
			out.print(buildQuery(param));
			// flush输出流的缓冲
			out.flush();
			// 定义BufferedReader输入流来读取URL的响应

			if(conn.getResponseCode() != 200){
				// The finally block still closes the writer before this empty result is returned.
				return result;
			}
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

			String line = "";
			while ((line = in.readLine()) != null) {
				// readLine strips line terminators, so a multi-line body is joined with no
				// separators.
				result += line;
			}


		} catch (Exception e) {
			System.out.println("发送 POST 请求出现异常！" + e);
			e.printStackTrace();
			// The finally block still runs and closes any open streams before null is returned.
			return null;
		}
		//使用finally块来关闭输出流、输入流
		finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}


	/**
	 * 格式化参数
	 */
	public static String buildQuery(Map<String,String> params){
		StringBuffer sBuffer = new StringBuffer();
		for (Map.Entry<String,String> entry : params.entrySet()){
			String key = entry.getKey();
			String value = entry.getValue();
			// Keys and values are appended as they are, with no URL encoding; a null value appears
			// as "null". Pair order follows the map's iteration order.
			sBuffer.append("&").append(key+"=").append(value);
		}

		// Only the leading separator is removed: {a=1, b=2} gives a=1&b=2, and an empty map gives
		// the empty string.
		return sBuffer.toString().replaceFirst("&","");
	}

}
