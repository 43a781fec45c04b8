/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault126 extends RuntimeException 
{

}
