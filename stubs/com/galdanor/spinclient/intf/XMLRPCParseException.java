/*
 * Stand-in for XMLRPCParseException of the maker's Spin client library, which
 * no registry serves: lanvezo-common only names it in throws clauses.
 */
package com.galdanor.spinclient.intf;

/**
 * Thrown when an XML-RPC response can't be parsed.
 */
public class XMLRPCParseException extends Exception
{
}
