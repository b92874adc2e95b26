package com.ixdario.fido.client.core
