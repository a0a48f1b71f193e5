/*
 * Builds a SOAP envelope around one method call, posts it to a router URL, and turns the reply
 * into a map of values. callMethod wraps the output of getMethodXml in the envelope. getMethodXml
 * emits one typed element per parameter through serializeObject, which recurses through
 * serializeMap for maps and escapes text with escapeXMLString. The reply stream then goes to
 * parseSoapResponse, which hands it to a SoapResponseReader. Encoding and parse failures come back
 * as null, while HTTP and I/O exceptions from sending the request propagate to the caller.
 */
package com.torvaria.android.v1;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.UnsupportedCharsetException;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.SAXException;

/** 
 * A service that sends a SOAP request and reads the serialized response. 
 * Handles basic primitive types and Map serialization only. Deserialization is 
 * handled by SoapResponseReader.
 */
class SoapService {
	/**
	 * The method XML is placed between END and BEGIN. BEGIN declares the xsd and xsi prefixes used
	 * by xsi:type attributes, and the ns prefix used for the map type ns:Element.
	 */
	private static final String SOAP_ENVELOPE_END = "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
	private static final String SOAP_ENVELOPE_BEGIN = "<?xml version='1.0' encoding='utf-8'?>"
    	+ "<SOAP-ENV:Envelope " +
    		 "xmlns:xsd='http://www.w3.org/2001/XMLSchema' " +
    		 "xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' " +
    		 "xmlns:ns='http://xml.apache.org/xml-soap' " +
    		 "xmlns:SOAP-ENV='http://schemas.xmlsoap.org/soap/envelope/'" +
    	 ">" + "<SOAP-ENV:Body>";

	/**
	 * Used in two places: in the SOAPAction header as namespace#method, and as the method
	 * element's default namespace urn:namespace.
	 */
	private String _namespace;
	private String _soapRouterUrl;

	public SoapService(String namespace, String soapRouterUrl) {
		_namespace = namespace;
		_soapRouterUrl = soapRouterUrl;
	}

	/**
	 * For example, method "getUser" with namespace "Users" sends the header SOAPAction:
	 * Users#getUser. The result is null if the UTF-8 entity can't be built or the reply can't be
	 * parsed.
	 */
	public Map<String, Object> callMethod(String method, List<Object> parameters)
			throws ClientProtocolException, IOException {
		// build the entire SOAP request
		String requestXml = SOAP_ENVELOPE_BEGIN
				+ getMethodXml(method, parameters) + SOAP_ENVELOPE_END;
		// Logs the whole request body, parameter values included, at debug level.
		Log.d("android", requestXml);

		HttpPost httppost = new HttpPost(_soapRouterUrl);
		httppost.addHeader("SOAPAction", _namespace + "#" + method);

		try {
			StringEntity se = new StringEntity(requestXml, "UTF-8");
			httppost.setEntity(se);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
			return null;
		}

		// A new client is made for each call, and the finally below shuts down its connection
		// manager even when execute throws, so no client outlives the call.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(httppost);
			InputStream responseStream = response.getEntity().getContent();
			// The stream is closed whether parsing returns a map or null.
			try {
				return parseSoapResponse(method, responseStream);
			} finally {
				responseStream.close();
			}
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	// read the response and transform to object values or null if an error occurs
	public Map<String, Object> parseSoapResponse(String method, InputStream responseStream) {
		// read XML response
		SAXParser saxParser;
		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// The reader matches elements by local name, which only a namespace-aware parser reports.
			factory.setNamespaceAware(true);
			saxParser = factory.newSAXParser();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return null;
		} catch (SAXException e) {
			e.printStackTrace();
			return null;
		}

		try {
			// A new reader is needed for each parse because it keeps its state across callbacks;
			// it only collects elements inside method + "Response".
			SoapResponseReader responseHandler = new SoapResponseReader(method);
			saxParser.parse(responseStream, responseHandler);
			// Keys are the local names of the elements that carry text; a repeated name overwrites
			// the earlier value.
			return responseHandler.get_result();
		} catch (SAXException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * For example, "add" with [1, "x"] gives <add xmlns='urn:NS' ...>, then the session token
	 * element, then <param xsi:type='xsd:int'>1</param><param
	 * xsi:type='xsd:string'>x</param></add>. Every argument is named "param", so only its position
	 * tells the arguments apart. A null list throws NullPointerException at size().
	 */
	private String getMethodXml(String method, List<Object> parameters) {
		String methodString = "<" + method + " xmlns='" + "urn:" + _namespace
				+ "' SOAP-ENV:encodingStyle='http://schemas.xmlsoap.org/soap/encoding/'>";
		// add standard session token parameter
		methodString += "<__sessiontoken xsi:type='xsd:string'>internal/</__sessiontoken>";

		for (int i = 0; i < parameters.size(); i++) {
			methodString += serializeObject(parameters.get(i));
		}
		methodString += "</" + method + ">";

		return methodString;
	}

	private String serializeObject(Object o) {
		return serializeObject(o, "param", true);
	}

	/**
	 * The type is picked by the first matching instanceof check, and the last branch sends any
	 * other type as a string. A null o reaches that last branch and throws NullPointerException at
	 * toString(). For a Character, 'A' is sent as 65.
	 */
	@SuppressWarnings("unchecked")
	private String serializeObject(Object o, String name, Boolean typed) {
		String value;
		String type;

		if (o instanceof String) {
			value = escapeXMLString((String) o);
			type = "xsd:string";
		} else if (o instanceof Integer) {
			value = String.valueOf((Integer) o);
			type = "xsd:int";
		} else if (o instanceof Float) {
			value = String.valueOf((Float) o);
			type = "xsd:float";
		} else if (o instanceof Double) {
			value = String.valueOf((Double) o);
			type = "xsd:double";
		} else if (o instanceof Long) {
			value = String.valueOf((Long) o);
			type = "xsd:long";
		} else if (o instanceof Byte) {
			value = String.valueOf((Byte) o);
			type = "xsd:byte";
		} else if (o instanceof Character) {
			// sent as its numeric character code
			value = String.valueOf((int) ((Character) o).charValue());
			type = "xsd:byte";
		} else if (o instanceof Short) {
			value = String.valueOf((Short) o);
			type = "xsd:short";
		} else if (o instanceof Boolean) {
			value = (Boolean) o ? "true" : "false";
			type = "xsd:boolean";
		} else if (o instanceof Map<?, ?>) {
			value = serializeMap((Map<String, Object>) o);
			type = "ns:Element";
		} else {
			value = escapeXMLString(o.toString());
			type = "xsd:string";
		}

		// Map keys become element names here, so they are escaped just like text values.
		String escapedName = escapeXMLString(name);
		String result = "<" + escapedName;
		// attach SOAP type if required (not used for domAdditionalParams, see typed parameter)
		if (typed)
			result += " xsi:type='" + type + "'";
		// close tag and write serialized value
		result += ">" + value + "</" + escapedName + ">";
		return result;
	}

	// constructs an object using a customized syntax for SOAP requests
	private String serializeMap(Map<String, Object> map) {
		String value = "";
		for (Map.Entry<String, Object> prop : map.entrySet()) {
			value += serializeObject(prop.getValue(), prop.getKey(), false); // untyped
		}
		String result = "<domAdditionalParams>" + value
				+ "</domAdditionalParams>";
		return result;
	}

	private String escapeXMLAttrChar(char ch) {
		switch (ch) {
		case 10:
		case 13:
			return "";
		case '&':
			return "&amp;";
		case '<':
			return "&lt;";
		case '"':
			return "&quot;";
		case '\'':
			return "&#39;";
		default:
			return String.valueOf(ch);
		}
	}

	private String escapeXMLAttrString(String input) {
		StringBuilder sb = new StringBuilder();

		StringCharacterIterator it = new StringCharacterIterator(input);

		char ch = it.current();
		while (ch != CharacterIterator.DONE) {
			sb.append(escapeXMLChar(ch));
			ch = it.next();
		}

		return sb.toString();
	}

	/**
	 * Replaces the five XML special characters with entities, so "a<b" becomes "a&lt;b".
	 */
	private String escapeXMLChar(char ch) {
		switch (ch) {
		case '&':
			return "&amp;";
		case '<':
			return "&lt;";
		case '>':
			return "&gt;";
		case '"':
			return "&quot;";
		case '\'':
			return "&apos;";
		default:
			return String.valueOf(ch);
		}
	}

	/**
	 * Appends each char through escapeXMLChar, so "'x' & y" becomes "&apos;x&apos; &amp; y". An
	 * empty input starts at DONE and returns "".
	 */
	private String escapeXMLString(String input) {
		StringBuilder sb = new StringBuilder();

		StringCharacterIterator it = new StringCharacterIterator(input);

		char ch = it.current();
		while (ch != CharacterIterator.DONE) {
			sb.append(escapeXMLChar(ch));
			ch = it.next();
		}

		return sb.toString();
	}

}
