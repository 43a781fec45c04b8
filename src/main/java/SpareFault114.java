/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault114 extends RuntimeException 
{

}
