/*
 * A plain holder whose public name and url fields Gson fills from JSON by field name.
 */
package com.galridor.techmania.books;

/**
 * One entry of the remote config "books" list.
 */
public class Book {
    public String name;
    public String url;
}
