package com.belsalia.plat.rad.util.ajax;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

/**
 * <p>
 * Output objects if necessary. But sometimes, you don't want to output a object.
 * For example, if you want the output of a page is json, but you attached a standard page.
 * </p>
 * 
 * <p>
 * You can output object by call static methods of this class.
 * Of course, you can define a filter or servlet to perform the job.
 * </p>
 *  
 */
public class StandardOutput {
	/**
	 * FORMAT is a mutable public static and is the fallback whenever a caller passes a null
	 * format, so changing it affects every later call in the JVM.
	 */
	public static String FORMAT = "json";
	public static int PAGE_NO = 1;
	public static int PAGE_SIZE = 10;
	
	/**
	 * Out put a successful message for ajax call.
	 * 
	 * @param suc successful
	 * @param format output format, FORMAT if null; nothing is written for xml
	 * @param response response
	 * @throws IOException IO exception
	 */
	public static void writeSuccessMsg(SuccessRsp suc, String format, 
								  HttpServletResponse response)
								  throws IOException {
		printObject(suc, format, response);
	}
	
	/**
	 * Out put a error message for ajax call.
	 * 
	 * @param err error object
	 * @param format output format, FORMAT if null; nothing is written for xml
	 * @param response response
	 * @throws IOException IO exception
	 */
	public static void writeErrorMsg(ErrorRsp err, String format, 
								  HttpServletResponse response)
								  throws IOException {
		printObject(err, format, response);
	}
	
	/**
	 * Out put an object, e.g. a response list, for ajax call.
	 * 
	 * @param obj object to write
	 * @param format output format, FORMAT if null; nothing is written for xml
	 * @param response response
	 * @throws IOException IO exception
	 */
	public static void writeObject(Object obj, String format, 
								  HttpServletResponse response)
								  throws IOException {
		printObject(obj, format, response);
	}
	
	/**
	 * Shared by the three public writers. The format match is case-insensitive, so "XML" also
	 * writes nothing, and every other value, known or not, produces JSON.
	 */
	private static void printObject(Object obj, String format, 
								  HttpServletResponse response)
								  throws IOException {
		// TODO
		// more output format should be support.
		if (format == null)
			format = FORMAT;
		
		if("xml".equalsIgnoreCase(format)) {
			// no output for xml
		} else {
			// print json
			response.setContentType("text/html;charset=UTF-8");
			
			// The writer is taken after setContentType so that the UTF-8 charset applies to it;
			// the charset is ignored once getWriter has been called.
			PrintWriter writer = response.getWriter();
			// A ResponseList is wrapped as {"rsp":{"totalResults":n,"items":[...]}}, so clients
			// read the total from rsp.totalResults rather than from the list itself.
			if (obj instanceof ResponseList) {
				ResponseList rs = (ResponseList)obj;
				
				long total = rs.getTotalResults();
				
				Map rstate = new HashMap();
				Map items = new HashMap();
				rstate.put("totalResults", total);
				rstate.put("items", rs);
				items.put("rsp", rstate);
				
				writer.println(JSONObject.fromObject(items));
			} else if (obj instanceof SuccessRsp){
				SuccessRsp success = (SuccessRsp)obj;
				
				System.out.println("-------------->"+success.getMsg());
				
				writer.println(JSONObject.fromObject(obj));
			} else {
				writer.println(JSONObject.fromObject(obj));
			}
			// Flushed but not closed; closing the stream is left to the container.
			writer.flush();
		}
	}
}
