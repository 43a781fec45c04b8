/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault042 extends RuntimeException 
{

}
