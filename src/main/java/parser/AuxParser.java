package parser;

/**
 * Parser of the auxiliary replies; the packet handler keeps one, and those replies carry nothing
 * that it reads.
 */
public class AuxParser {
}
