/**
 * Unchecked exception that declares nothing; only its implicit no-argument constructor can create
 * it.
 */
public class SpareFault001 extends RuntimeException
{
    
}
