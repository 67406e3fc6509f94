/*
 * Converts between a flat XML message and an object holding a sender, an item name, an operation
 * and a map of field names to text values. build reads a root element whose sender child and item
 * child (with name and op attributes) fill those fields, and toXML writes the same shape back from
 * them. The constants list sender and operation values, but neither method checks values against
 * them.
 */
package com.belsalia.plat.webservice.dispatch.domain;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * <p> 文件名称: domain> TransferObject.java
 * <p> 内容摘要: web service 通吃对象
 */
public class TransferObject {
	// 数据发送端
	public static String SENDER_ADVC = "advc";
	public static String SENDER_FAQ = "faq";
	public static String SENDER_QZ = "qz";
	// 数据操作
	public static String OP_CREATE = "create";
	public static String OP_QUERY = "query";
	public static String OP_UPDATE = "update";
	public static String OP_DELETE = "delete";
	
	/**
	 * Each of these stays null until a setter or build assigns it.
	 */
	String sender = null;
	String name = null;
	String op = null;
	
	/**
	 * toXML iterates this map, so setMapField or a build with content must run before toXML.
	 */
	Map<String, String> mapField = null;
	
	/**
	 * Demo that prints one object built through setters as XML, then parses a literal message and
	 * prints its four parsed values.
	 */
	public static void main(String[] args) throws Exception {
		TransferObject to = new TransferObject();
		to.setSender("qz");
		to.setName("major");
		to.setOp("add");
		Map<String, String> map = new HashMap<String, String>(3);
		map.put("id", "123");
		map.put("name", "new major");
		to.setMapField(map);
		
		System.out.println(to.toXML());
		
		TransferObject to2 = new TransferObject(
				"<ws>"
				+"  <sender>qz</sender>"
				+"  <item name=\"major\" op=\"add\">"
				+"    <id>123</id>"
				+"    <name>new major</name>"
				+"  </item>"
				+"</ws>");
		System.out.println(to2.getSender());
		System.out.println(to2.getName());
		System.out.println(to2.getOp());
		System.out.println(to2.getMapField());
	}

	public TransferObject(){
	}
	
	/**
	 * A null or blank string leaves every field null.
	 */
	public TransferObject(String xml) throws Exception{
		build(xml);
	}
	
	/**
	 * 根据xml构建 TransferObject
	 * @param xml
	 * xml格式
	-----------------------------------------------------------
	<ws>
	  <sender>advc</sender>
	  <item name="major" op="add">
	    <id>123</id>
	    <name>new major</name>
	  </item>
	</ws>
	-----------------------------------------------------------
	 * @throws Exception
	 */
	public void build(String xml) throws Exception{
		// Null or blank input returns before parsing, so the current field values are kept.
		if(xml == null || xml.trim().equals("")){
			return;
		}
		DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
		// 禁止解析外部实体
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// With this setting, a DOCTYPE that points to an external DTD does not cause that DTD to
		// be loaded while parsing.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
        Document document=builder.parse(new InputSource(new StringReader(xml)));
        // Only direct children of the root are examined, and the root's own tag name is never
        // checked.
        NodeList nodes = document.getDocumentElement().getChildNodes();
        // node is null
        if(nodes==null){
        	return;
        }
        // A fresh map is made on each parse, so fields from an earlier build are dropped, while
        // sender, name and op keep earlier values if the new message lacks those elements.
        mapField = new HashMap<String, String>();
        for (int i = 0; i < nodes.getLength(); i++) {
        	Node node = nodes.item(i);
        	// Whitespace text between elements is skipped by this type check.
        	if(node.getNodeType() == Node.ELEMENT_NODE){
        		// 如为 sender标记
       			if(node.getNodeName().equals("sender")){
       				// Only the first child node is read, so the sender element must hold its text
       				// directly.
       				sender = node.getFirstChild().getNodeValue();
       			}else if(node.getNodeName().equals("item")){ 
       				// 如为item标记
       				name = node.getAttributes().getNamedItem("name").getNodeValue();
       				op = node.getAttributes().getNamedItem("op").getNodeValue();
       				Node child = node.getFirstChild();
       				// 遍历属性与值
       				while(child != null){
       					// Each child element becomes one map entry keyed by its tag, and a
       					// repeated tag keeps the last value: children <id>1</id><id>2</id> leave
       					// id=2.
       					if(child.getNodeType() == Node.ELEMENT_NODE){
       	       					String key = child.getNodeName();
       	       					String value = child.getFirstChild().getNodeValue();
       	       					mapField.put(key, value);
       	       				}
       					child = child.getNextSibling();
       				}
       			}
        	}
        }
	}
	
	/**
	 * 将TransferObject转换为XML String
	 */
	public String toXML() {
		// Values are appended as they are, so a null sender is written as the text null.
		StringBuffer buf = new StringBuffer();
		buf.append("<ws>")
		  .append("  <sender>").append(this.getSender()).append("</sender>")
		  .append("  <item name=\"").append(this.getName()).append("\"")
		  .append(" op=\"").append(this.getOp()).append("\">");
		// Entries come out in the map's iteration order, which for a HashMap need not match the
		// order in which they were parsed.
		Iterator<Entry<String, String>> it = this.mapField.entrySet().iterator();
		while(it.hasNext()){
			Entry<String, String> entry = it.next();
			buf.append("    <").append(entry.getKey())
			   .append(">").append(entry.getValue()).append("</")
			   .append(entry.getKey()).append(">");
		}
		buf.append("  </item>")
		  .append("</ws>");
		return buf.toString();
	}
	
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOp() {
		return op;
	}
	public void setOp(String op) {
		this.op = op;
	}
	public Map<String, String> getMapField() {
		return mapField;
	}
	public void setMapField(Map<String, String> mapField) {
		this.mapField = mapField;
	}
	
}
