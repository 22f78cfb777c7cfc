// Binder interface of com.skt.helper.ShopClientHelper: getInformation(type) returns the shop client information.
package com.skt.helper;

interface IShopClientHelper {
    String getInformation(int nType);
}
