/*
 * Holds the common parameters of a cloud API request and turns some of them into request headers.
 * Subclasses fill in the fields, usually through the setters, and can override the hook methods,
 * which here return null or do nothing. buildHeaders reads the fields back through the getters, so
 * overridden getters also change the headers.
 */
package com.ixdario.fido.client.core;

import java.util.Map;
import java.util.TreeMap;

public abstract class CloudRequest
{
	public String action;
	public String region;
	public long nonce;
	public String secretId; 
	public String secretKey;
	public long timestamp;
	public String version;
	public String signatureMethod;
	public String service;
	public String host;
	public String token;

	public String getAction()
	{
		return action;
	}

	public void setAction(String action)
	{
		this.action = action;
	}

	public String getHost()
	{
		return host;
	}

	public void setHost(String host)
	{
		this.host = host;
	}

	public long getNonce()
	{
		return nonce;
	}

	public void setNonce(long nonce)
	{
		this.nonce = nonce;
	}

	public String getRegion()
	{
		return region;
	}

	public void setRegion(String region)
	{
		this.region = region;
	}

	public String getSecretId()
	{
		return secretId;
	}

	public void setSecretId(String secretId)
	{
		this.secretId = secretId;
	}

	public String getSecretKey()
	{
		return secretKey;
	}

	public void setSecretKey(String secretKey)
	{
		this.secretKey = secretKey;
	}

	public String getService()
	{
		return service;
	}

	public void setService(String service)
	{
		this.service = service;
	}

	public String getSignatureMethod()
	{
		return signatureMethod;
	}

	public void setSignatureMethod(String signatureMethod)
	{
		this.signatureMethod = signatureMethod;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	/**
	 * Base requests add no headers of their own, so callers must handle null rather than an empty
	 * map.
	 */
	public Map getExtraHeaders()
	{
		return null;
	}

	/**
	 * Empty hook for subclass setup; the base class needs no initialisation.
	 */
	public void init() throws Exception
	{
	}

	/**
	 * Static methods are hidden rather than overridden, so calls made through this class get null
	 * from both this helper and createDefault.
	 */
	public static String defaultEndpoint()
	{
		return null;
	}

	public static CloudRequest createDefault()
	{
		return null;
	}

	public Map buildHeaders()
	{
		// A TreeMap keeps the header names in sorted order. The raw Map type lets the long
		// timestamp go in as a boxed Long alongside String values.
		Map requestHeaders = new TreeMap();

		requestHeaders.put("X-TC-Action", getAction());
		requestHeaders.put("X-TC-Timestamp", getTimestamp());
		requestHeaders.put("X-TC-Region", getRegion());
		requestHeaders.put("X-TC-Version", getVersion());
		requestHeaders.put("X-TC-RequestClient", "Android_SDK");
		// The token header is added only when a token is set, whereas a null action, region or
		// version is still put with a null value.
		if (getToken() != null) {
			requestHeaders.put("X-TC-Token", getToken());
		}
		return requestHeaders;
	}
}
