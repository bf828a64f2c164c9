/*
 * Empty marker class with no members or behavior in this code.
 */
package ch.pelsavio.whitel;

class PelsavioApplication_ComponentTreeDeps {

}
