package com.huawei.agconnect.datastore.annotation;

// Stand-in for Huawei AGConnect datastore's DefaultCrypto marker (not served).
public class DefaultCrypto {
}
