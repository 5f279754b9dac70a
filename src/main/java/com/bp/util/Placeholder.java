/*
 * Empty package-private class with no fields or methods.
 */
package com.bp.util;

class Placeholder {}
