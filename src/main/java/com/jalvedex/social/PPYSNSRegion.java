/*
 * The social network regions an application can configure.
 */
package com.jalvedex.social;

public enum PPYSNSRegion {
	GLOBAL, CHINA
}
