package com.zalsato.database

/**
 * A reward of the points grid: its exchange code, the points it costs and its name.
 */
class Poin(var kode: String, var poin: String, var nama: String)
