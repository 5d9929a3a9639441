// Plain stand-in of the community SDK's account source (only the app's own accounts are used).
package com.umeng.comm.core.beans;

public enum Source {
    SELF_ACCOUNT
}
