/*
 * Serializable holder for one purchase's product and amount data, passed around as a single
 * object. Every property has a private setter, so values are fixed by whichever of the four
 * constructors built it.
 */
package com.gs.android.base.pay

import java.io.Serializable

class CommonPayData: Serializable  {

    var productId: String? = ""
        private set
    var productName: String? = ""
        private set
    var payAmount = 0f
        private set
    /**
     * gameMoney and money stay -1 and orderSign stays "" unless the five- or six-argument
     * constructor is used; payAmount stays 0f with the one- and five-argument ones.
     */
    var gameMoney = -1
        private set
    var orderSign = ""
        private set
    var money = -1
        private set

    constructor(productId: String){
        this.productId = productId
    }

    constructor(productId: String?, productName: String?, payAmount: Float){
        this.productId = productId
        this.productName = productName
        this.payAmount = payAmount
    }

    constructor(productId: String?, productName: String?, payAmount: Float, money: Int, gameMoney: Int, orderSign: String) {
        this.productId = productId
        this.productName = productName
        this.payAmount = payAmount
        this.gameMoney = gameMoney
        this.orderSign = orderSign
        this.money = money
    }


    constructor(productId: String?, productName: String?, money: Int, gameMoney: Int, orderSign: String) {
        this.productId = productId
        this.productName = productName
        this.gameMoney = gameMoney
        this.orderSign = orderSign
        this.money = money
    }
    /**
     * Leaves out orderSign.
     */
    override fun toString(): String {
        return "productId=$productId, productName=$productName, payAmount=$payAmount, gameMoney=$gameMoney, money=$money"
    }


}
