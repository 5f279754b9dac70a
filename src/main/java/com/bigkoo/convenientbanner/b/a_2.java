/*
 * Declares an interface with no members, so it adds only a type.
 */
package com.bigkoo.convenientbanner.b;

public interface a_2 {
}
