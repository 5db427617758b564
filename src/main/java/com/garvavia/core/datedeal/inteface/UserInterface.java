/*
 * Declares Login and Register, which take a LoginBean or a RegisterBean respectively, each with an
 * int tag.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.RegisterBean;

public interface UserInterface {
	public void Login(LoginBean login,int msgTag);
	public void Register(RegisterBean register,int msgTag);
}
