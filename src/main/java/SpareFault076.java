/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault076 extends RuntimeException 
{

}
