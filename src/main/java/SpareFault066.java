/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault066 extends RuntimeException 
{

}
