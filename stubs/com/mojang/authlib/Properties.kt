// Stand-in for authlib's Property and PropertyMap: one property a name.
package com.mojang.authlib.properties

class Property(val name: String, val value: String)

class PropertyMap : HashMap<String, Property>()
