package com.torvaria.android.v1;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that collects the children of the "<method>Response" element into a map keyed by
 * element local name, converting each text value by its xsi:type attribute.
 */
class SoapResponseReader extends DefaultHandler
{
	private String _paramName;
	private String _paramType;
	private StringBuffer _buffer;
	private Map<String, Object> _result;
	private String _xmlMethod;
	private Boolean _inMethod;

	public Map<String, Object> get_result() 
	{
		return _result;
	}

	public SoapResponseReader(String method)
	{
		// The wrapper is matched by name alone: method "M" matches a response element "MResponse".
		_xmlMethod = method + "Response";
		_inMethod = false; // search for the result only when reading this method's response
		_result = new HashMap<String, Object>(); // prepare to store the result
	}

    // Never resolve external entities referenced by the response
    @Override
    public InputSource resolveEntity(String publicId, String systemId)
    {
    	return new InputSource(new StringReader(""));
    }
	
    // Called when parser encounters opening tag
    public void startElement(String uri, String localName, String qName, 
            Attributes attributes) throws SAXException 
    {
    	// Matched on the local name, so any namespace prefix on the wrapper is ignored.
    	if (localName.compareTo(_xmlMethod) == 0) 
    		_inMethod = true; 
        else if (_inMethod) // skip elements in other methods, like Fault, except if in a method
        {
        	_paramName = localName;
        	_paramType = attributes.getValue("xsi:type");
        	// A fresh buffer per element keeps only the text of the most recently opened element.
        	_buffer = new StringBuffer(); // start collecting tag value
        }
    }

    // Called when parser encounters characters between tags
    public void characters(char[] ch, int start, int length) throws SAXException
    {
    	String chunk = new String(ch, start, length);
    	// Text that arrives while no value is being collected is dropped.
    	if (_buffer != null) // only if in the process of collecting a value
    		_buffer.append(chunk); 
    }

    // Called when parser encounters closing tag
    public void endElement(String uri, String localName, String qName) throws SAXException 
    {
    	if (localName.compareTo(_xmlMethod) == 0) 
    		_inMethod = false;
    	else if (_inMethod && _buffer != null) // an enclosing element's value was already stored by its child
        {
    		Object value = null;
    		// convert the collected text according to its xsi:type; text without a type is kept as a string
    		if (_paramType == null || _paramType.compareTo("xsd:string") == 0) 
    			value = new String(_buffer);
    		else if (_paramType.compareTo("xsd:int") == 0) 
    			value = Integer.valueOf(_buffer.toString());
    		else if (_paramType.compareTo("xsd:float") == 0) 
    			value = Float.valueOf(_buffer.toString());
    		else if (_paramType.compareTo("xsd:double") == 0) 
    			value = Double.valueOf(_buffer.toString());
    		else if (_paramType.compareTo("xsd:long") == 0) 
    			value = Long.valueOf(_buffer.toString());
    		else if (_paramType.compareTo("xsd:byte") == 0) 
    			value = Byte.valueOf(_buffer.toString());
    		else if (_paramType.compareTo("xsd:short") == 0) 
    			value = Short.valueOf(_buffer.toString());
    		else if (_paramType.compareTo("xsd:long") == 0) 
    			value = Long.valueOf(_buffer.toString());
    		else if (_paramType.compareTo("xsd:boolean") == 0) 
    			value = "true".equals(_buffer.toString()) ? true : false;
    		// A repeated element name overwrites the earlier value. A type not listed above stores
    		// null. For xsd:boolean, anything other than exactly "true" becomes false.
    		_result.put(_paramName, value);
    		_buffer = null; // no longer collecting
    		
        }
    }
}
