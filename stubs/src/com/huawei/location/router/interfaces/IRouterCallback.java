package com.huawei.location.router.interfaces;

// Stand-in for Huawei Location Kit's router callback type (not served).
public interface IRouterCallback {
}
