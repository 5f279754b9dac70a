package com.bp.common.svgandroid;

/**
 * Thrown when an SVG cannot be parsed.
 */
public class SVGParseException extends RuntimeException
{
}
