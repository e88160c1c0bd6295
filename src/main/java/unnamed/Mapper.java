/*
 * One-argument function interface that maps one object to another.
 */
package unnamed;

public interface Mapper extends kotlin.Function {
    Object apply(Object obj);
}
