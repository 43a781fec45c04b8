/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault050 extends RuntimeException 
{

}
