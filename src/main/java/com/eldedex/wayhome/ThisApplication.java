/*
 * Application subclass that adds nothing; all behaviour comes from MyApplication.
 */
package com.eldedex.wayhome;

import com.aloompa.master.MyApplication;

public class ThisApplication extends MyApplication {

}
