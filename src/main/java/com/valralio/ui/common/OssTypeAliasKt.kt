/*
 * Gives RecyclerView and its adapter, view holder and item decoration types Oss names, and each
 * alias remains the same type.
 */
@file:JvmName("OssTypeAliasKt")

package com.valralio.ui.common

import androidx.recyclerview.widget.RecyclerView

/**
 * 원스토어 Typealias
 */

typealias OssItemDecoration = RecyclerView.ItemDecoration
typealias OssAdapter<T> = RecyclerView.Adapter<T>
typealias OssViewHolder = RecyclerView.ViewHolder
typealias OssRecyclerView = RecyclerView
