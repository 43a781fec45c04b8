/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault074 extends RuntimeException 
{

}
