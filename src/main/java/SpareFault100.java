/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault100 extends RuntimeException 
{

}
