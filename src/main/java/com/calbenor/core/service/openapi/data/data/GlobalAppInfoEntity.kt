/*
 * Models a product-list result: a result code and message plus products, each nesting package,
 * category, rating, subcategory and thumbnail data. Every property has a default, so each class
 * can be built with no arguments and any field not given is an empty string, zero or an empty
 * list.
 */
package com.calbenor.core.service.openapi.data.data

import androidx.annotation.Keep

@Keep
data class GlobalAppInfoEntity(
  val resultCd: String = "",
  val resultMsg: String = "",
  val productList: List<Product> = listOf()
) {
  @Keep
  data class Product(
    val binaryInfo: BinaryInfo = BinaryInfo(),
    val category: Category = Category(),
    val prodId: String = "",
    val rights: Rights = Rights(),
    val salesStatusCd: String = "",
    val subCategory: SubCategory = SubCategory(),
    val thumbnail: Thumbnail = Thumbnail(),
    val title: String = ""
  )

  @Keep
  data class BinaryInfo(
    val packageName: String = "",
    val size: Int = 0,
    val version: String = "",
    val versionCode: String = ""
  )

  @Keep
  data class Category(
    val id: String = ""
  )

  @Keep
  data class Rights(
    val adultGradeYn: String = "",
    val gradeCd: String = "",
    val gradeClassification: String = "",
    val gradeNm: String = "",
    val minAge: String = ""
  )

  @Keep
  data class SubCategory(
    val id: String = "",
    val name: String = ""
  )

  @Keep
  data class Thumbnail(
    val url: String = ""
  )
}
