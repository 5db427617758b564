/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.garvavia.core.datedeal.inteface;

public interface GuideInterFace {
	
}
