/*
 * Reads MyNodeName and CCPCNodeCode from the Syspara bundle, prints CCPCNodeCode, then prints a
 * flag.
 */
package com.dradedor.comm.main;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ResourceBundle;

public class TEST {
	
	public static void main(String[] args) {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		String sql = "";
		Blob blob = null;
		Clob clob = null;
		String bb = "";
		String userid = null;
		int mid = 0;
		String head = null;
		String bottom = null;
		ResourceBundle rb =ResourceBundle.getBundle("Syspara");
		// Unlike the getString helpers, ResourceBundle.getString throws MissingResourceException
		// when the key is absent.
		String MyNodeName = rb.getString("MyNodeName");
		String CCPCNodeCode = rb.getString("CCPCNodeCode");
		System.out.println(CCPCNodeCode);
		boolean b = true;
		// With b false the branch below is skipped, so only "bbbb==false" is printed.
		b = false;
		if (b){
			System.out.println("b=="+b);
		}
		
		System.out.println("bbbb=="+b);
	}

}
