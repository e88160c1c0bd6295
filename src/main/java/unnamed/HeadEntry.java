package unnamed;

/**
 * Holds no state of its own; toString always returns "<Head>".
 */
public final class HeadEntry extends Component {

    @Override
    public final String toString() {
        return "<Head>";
    }
    
}
