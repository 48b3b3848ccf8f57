/*
 * Turns a response body into a bean; DataService supplies one per request.
 */
package com.pelretor.face.data;

public abstract class IParser
{
    abstract Object parserMethod(String result);
}
