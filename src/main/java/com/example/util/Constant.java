/*
 * Holds two public static counters: a threshold of 5 and a count starting at 0.
 */
package com.example.util;

import java.io.Serializable;

public class Constant implements Serializable {

	private static final long serialVersionUID = 1L;

	public static int AD_COUNT_SHOW = 5;
	public static int AD_COUNT=0;
	
	public Constant() {
		
	}

}
