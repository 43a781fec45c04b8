/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault112 extends RuntimeException 
{

}
