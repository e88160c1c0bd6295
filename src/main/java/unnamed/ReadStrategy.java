package unnamed;

public interface ReadStrategy {
   /**
    * Returns an int for a size, given packed constraints and a layout direction.
    */
   int read(sc3 scope, long constraints, int size, ck3 direction);
}
